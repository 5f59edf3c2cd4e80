/*
 * Stores one translation: the source text, the target language and the translated result, with an
 * id and a creation time. Equality covers only the three text fields, so two rows with different
 * ids or times but the same translation are equal. hashCode follows the same fields.
 */
package app.cardata;

/**
 * Translation record
 */
public final class TranslateBean {

    public Long translateId;

    /** original text */
    public String res;

    /** Target language */
    public String targetLang;

    /** result after translation */
    public String translateResult;

    /** create time */
    public long createTimeMillis;

    @Override
    public final boolean equals(final Object o) {
        // instanceof is false for null, so null needs no separate check. Each field pair matches
        // when both are null or when they are equal.
        if (this == o) {
            return true;
        }
        if (!(o instanceof TranslateBean)) {
            return false;
        }

        TranslateBean other = (TranslateBean) o;
        if (res != null ? !res.equals(other.res) : other.res != null) {
            return false;
        }
        if (targetLang != null ? !targetLang.equals(other.targetLang) : other.targetLang != null) {
            return false;
        }
        return translateResult != null ? translateResult.equals(other.translateResult) : other.translateResult == null;
    }

    @Override
    public final int hashCode() {
        // Mixes the three compared fields with a multiplier of 31, counting null as 0, so equal
        // beans always share a hash.
        int result = (res != null) ? res.hashCode() : 0;
        result = 31 * result + ((targetLang != null) ? targetLang.hashCode() : 0);
        result = 31 * result + ((translateResult != null) ? translateResult.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TranslateBean{");
        sb.append("id=");
        sb.append(this.translateId);
        sb.append(", res='");
        sb.append(this.res);
        sb.append('\'');
        sb.append(", targetLang='");
        sb.append(this.targetLang);
        sb.append('\'');
        sb.append(", translateResult='");
        sb.append(this.translateResult);
        sb.append('\'');
        sb.append(", createTimeMillis=");
        sb.append(this.createTimeMillis);
        sb.append('}');
        return sb.toString();
    }

}
