/*
 * Holds the reply that lists common questions. Gson maps rc, rm and a result whose list_records is
 * a list of QuestionGroup, and each group holds its own list of Record question-and-answer
 * entries. As with the other responses, returnCode, returnMessage and maintainResult expose rc, rm
 * and the Result's mt_* fields through OpxasBaseResponse. Parceling nests three levels deep: each
 * writeToParcel writes its own fields, then for a list a 0/1 presence int, the size and every
 * element, and each CREATOR reads them back in the same order. A null list and an empty list stay
 * distinct across a parcel because the presence int is written separately from the size.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._DES001_get_common_question

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class CommonQuestion(@SerializedName(value = "rc") @Expose
                     private var rc: String? = null,
                     @SerializedName(value = "rm") @Expose
                     private var rm: String? = null,
                     @SerializedName(value = "result") @Expose
                     private var result: Result? = null) : OpxasBaseResponse() {
    /**
     * Returns result typed as MaintainResult so base-response code can read the mt_* fields; null
     * when the reply had no result.
     */
    override val maintainResult: MaintainResult?
        get() {
            return result
        }

    override var returnCode: String?
        get() {
            return rc
        }
        set(returnCode) {
            this.rc = returnCode
        }

    override var returnMessage: String?
        get() {
            return rm
        }
        set(returnMessage) {
            this.rm = returnMessage
        }

    override fun describeContents(): Int {
        return 0
    }

    fun getResult(): Result? {
        return result
    }

    /**
     * When present, the Result block carries the whole tree of groups and records, so the parcel
     * grows with the number of questions.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(rc)
            writeString(rm)
            if (result == null) {
                writeInt(0)
            } else {
                writeInt(1)
                result?.writeToParcel(this, flags)
            }
        }

    }

    /**
     * Maintenance fields plus list_records, the question groups in the order Gson built them;
     * nothing here sorts or filters them.
     */
    class Result(@SerializedName(value = "mt_msg") @Expose
                 private var mtMessage: String? = null,
                 @SerializedName(value = "mt_feature_id") @Expose
                 private var mtFeatureId: String? = null,
                 @SerializedName(value = "mt_param") @Expose
                 private var mtParam: String? = null,
                 @SerializedName(value = "mt_external_url") @Expose
                 private var mtExternalUrl: String? = null,
                 @SerializedName(value = "list_records") @Expose
                 private var listRecords: List<QuestionGroup>? = null) : MaintainResult() {
        override var externalUrl: String?
            get() {
                return mtExternalUrl
            }
            set(externalUrl) {
                this.mtExternalUrl = externalUrl
            }

        override var featureId: String?
            get() {
                return mtFeatureId
            }
            set(featureId) {
                this.mtFeatureId = featureId
            }

        override var message: String?
            get() {
                return mtMessage
            }
            set(message) {
                this.mtMessage = message
            }

        override var param: String?
            get() {
                return mtParam
            }
            set(param) {
                this.mtParam = param
            }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Callers must handle both cases: null means no list was set, while an empty list means a
         * list with no groups.
         */
        fun getListRecords(): List<QuestionGroup>? {
            return listRecords
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeString(mtMessage)
                writeString(mtFeatureId)
                writeString(mtParam)
                writeString(mtExternalUrl)
                // Example: two groups write 1, then 2, then each group's fields in turn. An empty
                // list writes 1 then 0, and null writes only 0.
                if (listRecords == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    listRecords?.run {
                        writeInt(size)
                        forEach {
                            // Each group writes into the same parcel, so the groups' values follow
                            // the size int one after another, with no per-element length or
                            // marker.
                            it.writeToParcel(parcel, flags)
                        }
                    }
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                parcel.run {
                    // The four strings are read before the flag, and then the size. List(n) calls
                    // the group creator n times in index order, so the element order is preserved.
                    return Result(readString(), readString(), readString(), readString(),
                            if (readInt() == 0) null else List(readInt()) {
                                QuestionGroup.CREATOR.createFromParcel(parcel)
                            })
                }
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * One titled group of questions with a numeric id and a type string; groupId is an Int that
     * defaults to 0 rather than null.
     */
    class QuestionGroup(@SerializedName(value = "group_id") @Expose
                        private var groupId: Int = 0,
                        @SerializedName(value = "group_name") @Expose
                        private var groupName: String? = null,
                        @SerializedName(value = "group_type") @Expose
                        private var groupType: String? = null,
                        @SerializedName(value = "question_records") @Expose
                        private var questionRecords: List<Record>? = null) : Parcelable {
        fun getGroupId(): Int {
            return groupId
        }

        fun getGroupName(): String? {
            return groupName
        }

        fun getGroupType(): String? {
            return groupType
        }

        fun getQuestionRecords(): List<Record>? {
            return questionRecords
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Layout: the id int, name and type, then the same presence-int-and-size scheme that
         * Result uses for its list, followed by each Record.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeInt(groupId)
                writeString(groupName)
                writeString(groupType)
                if (questionRecords == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    questionRecords?.run {
                        writeInt(size)
                        forEach {
                            it.writeToParcel(parcel, flags)
                        }
                    }
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<QuestionGroup> {
            override fun createFromParcel(parcel: Parcel): QuestionGroup {
                parcel.run {
                    // The reads follow the write order: the id first, then the two strings, the
                    // presence flag and, if the flag is non-zero, the size. Reading in any other
                    // order would shift every later value.
                    return QuestionGroup(readInt(), readString(), readString(),
                            if (readInt() == 0) null else List(readInt()) {
                                Record.CREATOR.createFromParcel(parcel)
                            })
                }
            }

            override fun newArray(size: Int): Array<QuestionGroup?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * A single question and its answer with a numeric id. It is the leaf of the tree and writes no
     * list or flag.
     */
    class Record(@SerializedName(value = "question_id") @Expose
                 private var questionId: Int = 0,
                 @SerializedName(value = "question") @Expose
                 private var question: String? = null,
                 @SerializedName(value = "answer") @Expose
                 private var answer: String? = null) : Parcelable {
        fun getAnswer(): String? {
            return answer
        }

        fun getQuestion(): String? {
            return question
        }

        fun getQuestionId(): Int {
            return questionId
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Three values in fixed order: id, question, answer.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeInt(questionId)
                writeString(question)
                writeString(answer)
            }
        }

        companion object CREATOR : Parcelable.Creator<Record> {
            override fun createFromParcel(parcel: Parcel): Record {
                parcel.run {
                    // Constructor arguments are evaluated left to right, so the id, question and
                    // answer are read in the order they were written.
                    return Record(readInt(), readString(), readString())
                }
            }

            override fun newArray(size: Int): Array<Record?> {
                return arrayOfNulls(size)
            }

        }

    }

    companion object CREATOR : Parcelable.Creator<CommonQuestion> {
        override fun createFromParcel(parcel: Parcel): CommonQuestion {
            // Reads rc and rm, then the presence flag. Any non-zero flag hands the parcel on to
            // Result.CREATOR, which reads the rest of the tree.
            return CommonQuestion(parcel.readString(), parcel.readString(),
                    if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<CommonQuestion?> {
            return arrayOfNulls(size)
        }
    }
}
