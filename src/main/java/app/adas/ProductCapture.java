package app.adas;

import android.content.Context;

/**
 * What a confirmed "download the new ADAS data" answer needs: the manager and the arguments of
 * the request it answers (context, serial, ADAS name, show flag, function type, callback).
 */
public final class ProductCapture {
    public final AdasDataManager outer;
    public final Context firstValue;
    public final String secondValue;
    public final String thirdValue;
    public final int fourthValue;
    public final int fifthValue;
    public final AdasDataManager.ResultCallback sixthValue;

    public ProductCapture(AdasDataManager outer, Context context, String serialNo, String adasName, int showFlag,
            int funType, AdasDataManager.ResultCallback callback) {
        this.outer = outer;
        this.firstValue = context;
        this.secondValue = serialNo;
        this.thirdValue = adasName;
        this.fourthValue = showFlag;
        this.fifthValue = funType;
        this.sixthValue = callback;
    }
}
