package top.niunaijun.blackboxa.app.push

import android.os.Parcel
import android.os.Parcelable

/**
 * A push message handed from the lock screen to the home ("push_handler.push_arg"): its title,
 * text and the page it opens (url, may be empty).
 */
data class PushMessage(
    val title: String?,
    val content: String?,
    val url: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PushMessage> {
            override fun createFromParcel(source: Parcel): PushMessage =
                PushMessage(source.readString(), source.readString(), source.readString())

            override fun newArray(size: Int): Array<PushMessage?> = arrayOfNulls(size)
        }
    }
}
