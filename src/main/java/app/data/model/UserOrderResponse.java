/*
 * Wraps a single UserOrderInfo in userOrderDTO on top of BaseConfig; it stays null until set.
 */
package app.data.model;

public final class UserOrderResponse extends BaseConfig {
    private UserOrderInfo userOrderDTO;

    public UserOrderInfo getUserOrderDTO() {
        return this.userOrderDTO;
    }

    public void setUserOrderDTO(UserOrderInfo userOrderDTO) {
        this.userOrderDTO = userOrderDTO;
    }
}
