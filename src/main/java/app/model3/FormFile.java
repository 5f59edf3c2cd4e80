/*
 * Describes one file part of a multipart upload: the file, its display name, the request parameter
 * name, a content type and an input stream. The stream is opened when the object is constructed,
 * and callers read it through getInputStream.
 */
package app.model3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * 上传文件所需要的数据
 */
public final class FormFile {

    private byte[] data;

    public FileInputStream inStream;

    public File file;

    public String fileName;//文件名称
    public String parameterName;//请求参数名称
    /**
     * This default lasts only until the constructor runs, because the constructor always assigns
     * its contentType argument, including null.
     */
    public String contentType = "application/octet-stream"; //内容类型

    public FormFile(String filname, File file, String parameterName, String contentType)
    {
        this.fileName = filname;
        this.parameterName = parameterName;
        this.file = file;
        // The stream is opened eagerly. If the file is missing, the exception is printed and
        // inStream stays null, so getInputStream then returns null.
        try
        {
            this.inStream = new FileInputStream(file);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        this.contentType = contentType;
    }

    @Override
    public String toString() {
        // The file name is printed under the label filname, which differs from the field name.
        final StringBuilder sb = new StringBuilder("FormFile [");
        sb.append("data=").append(Arrays.toString(data));
        sb.append(", inStream=").append(inStream);
        sb.append(", file=").append(file);
        sb.append(", filname=").append(fileName);
        sb.append(", parameterName=").append(parameterName);
        sb.append(", contentType=").append(contentType);
        sb.append("]");
        return sb.toString();
    }

    public String getContentType()
    {
        return contentType;
    }

    public String getFileName()
    {
        return fileName;
    }

    public InputStream getInputStream()
    {
        return inStream;
    }

    public String getParameterName()
    {
        return parameterName;
    }

}
