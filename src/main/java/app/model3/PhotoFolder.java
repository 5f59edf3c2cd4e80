/*
 * Describes a photo album: a numeric id, a name, a cover photo and a photo list, all with plain
 * accessors. It implements Serializable directly, so Java serialization succeeds only if the
 * PhotoInfo values and the list it holds also serialize.
 */
package app.model3;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and changing the
 * class breaks reading older serialized forms.
 */
public final class PhotoFolder implements Serializable{
    /** 相册id*/
    private int folderId;
    /** 相册名称*/
    private String folderName;
    /** 相册 封面*/
    private PhotoInfo coverPhoto;
    /** 相册 照片列表*/
    private List<PhotoInfo> photoList;

    public PhotoInfo getCoverPhoto(){
        return coverPhoto;
    }

    public int getFolderId(){
        return folderId;
    }

    public String getFolderName(){
        return folderName;
    }

    public List<PhotoInfo> getPhotoList(){
        return photoList;
    }

    public void setCoverPhoto(PhotoInfo coverPhoto){
        this.coverPhoto = coverPhoto;
    }

    public void setFolderId(int folderId){
        this.folderId = folderId;
    }

    public void setFolderName(String folderName){
        this.folderName = folderName;
    }

    public void setPhotoList(List<PhotoInfo> photoList){
        this.photoList = photoList;
    }
}
