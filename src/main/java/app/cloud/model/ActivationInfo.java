package app.cloud.model;

import app.net2.BaseEntity;

/**
 * Payload of ActivationResponse (the offline match-key record); its fields are not read.
 */
public final class ActivationInfo extends BaseEntity {
}
