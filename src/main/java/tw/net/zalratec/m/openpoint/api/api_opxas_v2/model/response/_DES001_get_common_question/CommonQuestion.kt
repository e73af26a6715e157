package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._DES001_get_common_question

import android.os.Parcel
import android.os.Parcelable

import n8.a_2
import n8.c_2

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * Response for the common-question list: return code, message and an optional Result holding
 * question groups. Each writeToParcel below is paired with a CREATOR in the same class that reads
 * the same fields in the same order.
 */
class CommonQuestion(@c_2(value = "rc") @a_2
                     private var rc: String? = null,
                     @c_2(value = "rm") @a_2
                     private var rm: String? = null,
                     @c_2(value = "result") @a_2
                     private var result: Result? = null) : OpxasBaseResponse() {
    override fun getMaintainResult(): MaintainResult? {
        return result
    }

    override fun getReturnCode(): String? {
        return rc
    }

    override fun getReturnMessage(): String? {
        return rm
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun setReturnCode(returnCode: String?) {
        this.rc = returnCode
    }

    override fun setReturnMessage(returnMessage: String?) {
        this.rm = returnMessage
    }

    fun getResult(): Result? {
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(rc)
            writeString(rm)
            // A leading int of 0 marks a missing result. A 1 means the Result is written directly
            // after it.
            if (result == null) {
                writeInt(0)
            } else {
                writeInt(1)
                result?.writeToParcel(this, flags)
            }
        }

    }

    class Result(@c_2(value = "mt_msg") @a_2
                 private var mtMessage: String? = null,
                 @c_2(value = "mt_feature_id") @a_2
                 private var mtFeatureId: String? = null,
                 @c_2(value = "mt_param") @a_2
                 private var mtParam: String? = null,
                 @c_2(value = "mt_external_url") @a_2
                 private var mtExternalUrl: String? = null,
                 @c_2(value = "list_records") @a_2
                 private var listRecords: List<QuestionGroup>? = null) : MaintainResult() {
        override fun getExternalUrl(): String? {
            return mtExternalUrl
        }

        override fun getFeatureId(): String? {
            return mtFeatureId
        }

        override fun getMessage(): String? {
            return mtMessage
        }

        override fun getParam(): String? {
            return mtParam
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun setExternalUrl(externalUrl: String?) {
            this.mtExternalUrl = externalUrl
        }

        override fun setFeatureId(featureId: String?) {
            this.mtFeatureId = featureId
        }

        override fun setMessage(message: String?) {
            this.mtMessage = message
        }

        override fun setParam(param: String?) {
            this.mtParam = param
        }

        fun getListRecords(): List<QuestionGroup>? {
            return listRecords
        }

        /**
         * The list is written as a presence int, then its size, then each group in turn. A null
         * list writes only 0, while an empty list writes 1 and then 0, so the reader keeps null
         * and empty apart. For example, two groups write 1, 2, group, group.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeString(mtMessage)
                writeString(mtFeatureId)
                writeString(mtParam)
                writeString(mtExternalUrl)
                if (listRecords == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    listRecords?.run {
                        writeInt(size)
                        forEach {
                            it.writeToParcel(parcel, flags)
                        }
                    }
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                parcel.run {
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
     * One group of questions, where groupId is 0 unless given. It is parcelled as an int, two
     * strings and an optional list of Record.
     */
    class QuestionGroup(@c_2(value = "group_id") @a_2
                        private var groupId: Int = 0,
                        @c_2(value = "group_name") @a_2
                        private var groupName: String? = null,
                        @c_2(value = "group_type") @a_2
                        private var groupType: String? = null,
                        @c_2(value = "question_records") @a_2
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

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeInt(groupId)
                writeString(groupName)
                writeString(groupType)
                // Same encoding as the group list in Result: 0 for null, otherwise 1, then the
                // count and the records.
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
     * A single question and its answer, parcelled as the id int followed by the question and
     * answer strings.
     */
    class Record(@c_2(value = "question_id") @a_2
                 private var questionId: Int = 0,
                 @c_2(value = "question") @a_2
                 private var question: String? = null,
                 @c_2(value = "answer") @a_2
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
            // Reads rc and rm, then the presence flag. Result is read only when the flag is
            // nonzero.
            return CommonQuestion(parcel.readString(), parcel.readString(),
                    if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<CommonQuestion?> {
            return arrayOfNulls(size)
        }
    }
}
