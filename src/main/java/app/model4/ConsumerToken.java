/*
 * Holds a single consumer token string as an entity, which ConsumerTokenResponse carries as its
 * data payload.
 */
package app.model4;

import app.net2.BaseEntity;

public final class ConsumerToken extends BaseEntity {

    private String consumerToken;

    @Override
    public String toString() {
        return "ConsumerToken{" + "consumerToken='" + consumerToken + '\'' + '}';
    }

    public String getConsumerToken() {
        return consumerToken;
    }

    public void setConsumerToken(String consumerToken) {
        this.consumerToken = consumerToken;
    }
}
