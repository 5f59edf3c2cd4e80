package alignment;

import java.io.Serializable;
import java.util.Locale;

/**
 * The wheel alignment angles of an ADAS pre-flight check, in degrees: camber and toe of each
 * wheel, the total toe of each axle, the thrust angle and the turn angle.
 */
public class V3DModel implements Serializable {
    public double Value_CAMBER_LF;
    public double Value_CAMBER_RF;
    public double Value_CAMBER_LR;
    public double Value_CAMBER_RR;
    public double Value_TOE_LF;
    public double Value_TOE_RF;
    public double Value_TOE_LR;
    public double Value_TOE_RR;
    public double Value_TOE_TOTAL_F;
    public double Value_TOE_TOTAL_R;
    public double Value_THRUST_ANGLE;
    public double Value_TURN_ANGLE;

    /** An angle as the report prints it, two decimals and the degree sign: 0.25°. */
    public String formatAngle(double degrees) {
        return String.format(Locale.US, "%.2f\u00b0", degrees);
    }
}
