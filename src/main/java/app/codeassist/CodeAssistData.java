/*
 * Holds the three result lists of one code assist lookup: code definition texts, confirmed fix
 * items and potential cause texts. CodeAssistTask fills its own lists while parsing the XML reply
 * and hands them to a new instance through the setters. It then places that instance in a Bundle
 * for the results screen. The setters store the list objects they are given, and the getters
 * return those same objects.
 */
package app.codeassist;

import app.net2.BaseEntity;

import java.util.List;

/**
 * Code assist results
 * @noinspection unused, RedundantSuppression
 */
public final class CodeAssistData extends BaseEntity {

    /**
     * Code definition list
     */
    private List<String> codeDefinitionV1DescriptionList;

    /**
     * Confirmed fix list
     */
    private List<ConfirmedFixItem> confirmedFixWithPCDBPartVSList;

    /**
     * Potential cause list
     */
    private List<String> potentialCauseV1DescriptionList;

    public List<String> getCodeDefinitionV1DescriptionList() {
        return codeDefinitionV1DescriptionList;
    }

    /**
     * Each item in this list was appended by the parser only after that fix's
     * PCDBPartTerminologyName tag was read.
     */
    public List<ConfirmedFixItem> getConfirmedFixWithPCDBPartVSList() {
        return confirmedFixWithPCDBPartVSList;
    }

    public List<String> getPotentialCauseV1DescriptionList() {
        return potentialCauseV1DescriptionList;
    }

    public void
    setCodeDefinitionV1DescriptionList(List<String> codeDefinitionV1DescriptionList) {
        this.codeDefinitionV1DescriptionList = codeDefinitionV1DescriptionList;
    }

    public void
    setConfirmedFixWithPCDBPartVSList(List<ConfirmedFixItem> confirmedFixWithPCDBPartVSList) {
        this.confirmedFixWithPCDBPartVSList = confirmedFixWithPCDBPartVSList;
    }

    public void
    setPotentialCauseV1DescriptionList(List<String> potentialCauseV1DescriptionList) {
        this.potentialCauseV1DescriptionList = potentialCauseV1DescriptionList;
    }
}
