package app.util5;

public class NetworkUtils {
}
