/*
 * One interpretation inside IntentData's "semantic" list, mapped by Gson from the annotated JSON
 * keys. It carries a float score, the matched intent, entrypoint and template, and a list of Slot
 * values.
 */
package intent;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.j0_2;
import abbi.io.abbisdk.k0_2;

import app.net2.BaseEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import semantic.Slot;

public final class Semantic extends BaseEntity
{
    @SerializedName("entrypoint")
    private String entrypoint;
    @SerializedName("intent")
    private String intent;
    /**
     * Stays 0.0 when the JSON omits "score", because the field has no initializer.
     */
    @SerializedName("score")
    private float score;
    /**
     * Null rather than empty when no "slots" key is present.
     */
    @SerializedName("slots")
    private List<Slot> slots;
    @SerializedName("template")
    private String template;

    @Override
    public String toString()
    {
        // The order is entrypoint, intent, score, template and then slots, and the text closes
        // with '}'.
        StringBuilder m = b0_2.builderOf("Semantic{entrypoint='");
        k0_2.appendAll(m, entrypoint, '\'', ", intent='");
        k0_2.appendAll(m, intent, '\'', ", score=");
        m.append(score);
        m.append(", template='");
        k0_2.appendAll(m, template, '\'', ", slots=");
        return j0_2.appendToString(m, slots, '}');
    }

    public String getEntrypoint()
    {
        return entrypoint;
    }

    public String getIntent()
    {
        return intent;
    }

    public float getScore()
    {
        return score;
    }

    public List<Slot> getSlots()
    {
        return slots;
    }

    public String getTemplate()
    {
        return template;
    }

    public void setEntrypoint(String entrypoint)
    {
        this.entrypoint = entrypoint;
    }

    public void setIntent(String intent)
    {
        this.intent = intent;
    }

    public void setScore(float score)
    {
        this.score = score;
    }

    public void setSlots(List<Slot> slots)
    {
        this.slots = slots;
    }

    public void setTemplate(String template)
    {
        this.template = template;
    }
}
