/*
 * Holds one record parsed from JSON, with each field bound to the JSON key of the same name, and
 * lets it be passed between Android components as a Parcelable. writeToParcel writes the eleven
 * fields in a fixed order, and DataResponseCreator reads them back in that same order, so the two
 * lists must change together. A string that comes back null from the parcel becomes empty,
 * matching the constructor defaults.
 */
package book.of.suddenness.core.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Keep stops the shrinker from renaming or removing the class, because its field names are matched
 * by reflection against the JSON keys.
 */
@Keep
@Parcelize
data class DataResponse(
    @SerializedName("_id")
    val _id: Int = 0,
    @SerializedName("index")
    val index: Int = 0,
    @SerializedName("guid")
    val guid: String = "",
    @SerializedName("isActive")
    val isActive: Boolean = false,
    @SerializedName("age")
    val age: Int = 0,
    @SerializedName("zone")
    val zone: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("gender")
    val gender: String = "",
    @SerializedName("about")
    val about: String = "",
    @SerializedName("grace")
    val grace: String = "",
    @SerializedName("favorite")
    val favorite: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(_id)
        dest.writeInt(index)
        dest.writeString(guid)
        // The Boolean is stored as an int: true writes 1 and false writes 0, and any nonzero value
        // reads back as true.
        dest.writeInt(if (isActive) 1 else 0)
        dest.writeInt(age)
        dest.writeString(zone)
        dest.writeString(name)
        dest.writeString(gender)
        dest.writeString(about)
        dest.writeString(grace)
        dest.writeString(favorite)
    }

    class DataResponseCreator : Parcelable.Creator<DataResponse> {
        override fun createFromParcel(source: Parcel): DataResponse {
            // The reads must follow the exact order of writeToParcel, because reading a String
            // where an Int was written would shift every later field.
            return DataResponse(
                _id = source.readInt(),
                index = source.readInt(),
                guid = source.readString() ?: "",
                isActive = (source.readInt() != 0),
                age = source.readInt(),
                zone = source.readString() ?: "",
                name = source.readString() ?: "",
                gender = source.readString() ?: "",
                about = source.readString() ?: "",
                grace = source.readString() ?: "",
                favorite = source.readString() ?: "")
        }

        override fun newArray(size: Int): Array<DataResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = DataResponseCreator()
    }
}
