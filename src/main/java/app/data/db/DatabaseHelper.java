package app.data.db;

public class DatabaseHelper {
}
