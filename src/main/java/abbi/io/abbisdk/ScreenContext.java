package abbi.io.abbisdk;

public class ScreenContext {
}
