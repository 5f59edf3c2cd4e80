package app.model2;

/**
 * The user who posted a status (a JSON object of the status reply).
 */
public final class User {
}
