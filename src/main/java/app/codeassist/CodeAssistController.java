package app.codeassist;

/**
 * Answers about Code Assist from the service. A flag answer (flagQuery) says whether Code Assist is
 * open for the connector; an availability answer says whether the vehicle has data (available) or
 * why not (code: -1 no answer, -100 or -102 not available, otherwise the service's error code).
 */
public final class CodeAssistController {

    private CodeAssistController() {
    }

    public interface ResultListener extends CodeAssistTask.ActionListener {
        void onResult(boolean flagQuery, boolean available, int code);
    }
}
