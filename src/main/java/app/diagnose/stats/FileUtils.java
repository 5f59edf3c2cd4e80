package app.diagnose.stats;

public class FileUtils {
}
