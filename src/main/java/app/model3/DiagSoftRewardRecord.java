package app.model3;

import java.io.Serializable;

/** The reward record of a diagnostic software the server returns in SoftRewardRecordResponse; nothing reads its fields. */
public class DiagSoftRewardRecord implements Serializable {
}
