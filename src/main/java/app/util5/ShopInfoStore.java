/*
 * Keeps string settings in shopInfo.properties under the data directory through one instance
 * created when the class loads. Both methods reload the file into the same Properties object,
 * which is never cleared, so keys read earlier stay in memory. writeProperty then rewrites the
 * whole file from that object.
 */
package app.util5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class ShopInfoStore
{
    public final Properties props;
    public final File file;
    public static final ShopInfoStore instance;
    
    static {
        instance = new ShopInfoStore();
    }
    
    {
        this.props = new Properties();
    }
    
    /**
     * Creates an empty file on first use so later reads can open it; a failure to create it is
     * only printed.
     */
    public ShopInfoStore() {
        this.file = new File(PathUtils.getDataDir(), "shopInfo.properties");
        try {
            if (!this.file.exists()) {
                this.file.createNewFile();
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Returns the value for key, or an empty string when the key is absent or the file cannot be
     * read.
     */
    public final String readProperty(final String key) {
        String property = "";
        FileInputStream in = null;
        InputStreamReader reader = null;
        try {
            in = new FileInputStream(this.file);
            reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            this.props.load(reader);
            if (this.props.getProperty(key) != null) {
                property = this.props.getProperty(key);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        catch (IllegalArgumentException ex) {
            // a malformed properties file is dropped
            this.file.delete();
            ex.printStackTrace();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (in != null) {
                    in.close();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return property;
    }
    
    /**
     * Opening the output stream truncates the file, which is then rewritten with every key in
     * props plus the new one; value is also written as the header comment. A missing file makes
     * the first open fail, so nothing is written.
     */
    public final void writeProperty(final String key, final String value) {
        try {
            try (InputStreamReader inputReader = new InputStreamReader(new FileInputStream(this.file), StandardCharsets.UTF_8)) {
                this.props.load(inputReader);
            }
            try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(this.file), StandardCharsets.UTF_8)) {
                this.props.setProperty(key, value);
                this.props.store(outputStreamWriter, value);
            }
        }
        catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        catch (FileNotFoundException ex2) {
            ex2.printStackTrace();
        }
        catch (IllegalArgumentException ex3) {
            // Once the file is deleted, reads return empty strings and writes fail until the file
            // exists again.
            this.file.delete();
            ex3.printStackTrace();
        }
        catch (Exception ex4) {
            ex4.printStackTrace();
        }
    }
}
