/*
 * Holds one function entry as a mutable bean, whose fields are set through the constructors or the
 * property setters. Equality and hashing rest only on functionCode, so a hash-based collection
 * treats entries that share a code as one.
 */
package app.function

import app.net2.BaseEntity

class AppFunction : BaseEntity {

    var functionId = 0

    var softName: String? = null

    var pubSoftId = 0

    var softPackageId: String? = null

    var pubSoftName: String? = null

    var iconUrl: String? = null

    var iconStyle = 0

    var productLine = 0

    var isChecked = false
    var isEnable = true

    var functionStyle = 0

    var functionName: String? = null

    var localResId = 0

    var functionCode: String? = null

    var functionType = 0
    var carMenuTypeId:Int? = null

    var packageName: String? = null

    var htmlUrl: String? = null

    /**
     * A child list of the same type, which can be used to nest entries, and which stays null until
     * it is assigned.
     */
    var appFunctions: MutableList<AppFunction>? = null

    var msg = 0

    var hits = 0L

    var appTransferData: String? = null

    constructor() {}
    /**
     * Sets only these four fields; every other field keeps its initializer value, for example
     * isEnable stays true.
     */
    constructor(
        functionName: String,
        localResId: Int,
        functionCode: String,
        functionType: Int
    ) {
        this.functionName = functionName
        this.localResId = localResId
        this.functionCode = functionCode
        this.functionType = functionType
    }

    /**
     * Entries with equal functionCode are equal even when functionId, functionName or other fields
     * differ, and two entries whose codes are both null are also equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val that = other as AppFunction?
        return if (functionCode != that!!.functionCode) {
            false
        } else true
    }

    /**
     * A null functionCode yields 0, which matches equals treating null codes as equal.
     */
    override fun hashCode(): Int {
        return if (functionCode != null) functionCode.hashCode() else 0
    }
}
