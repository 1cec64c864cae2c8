package top.niunaijun.blackboxa.app.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push message that opened the app. It is handed from screen to screen in the intent extra
 * "push_handler.push_arg" (lock screen → home) until a screen acts on it.
 */
public class PushMessage implements Parcelable {

    public PushMessage() {
    }

    protected PushMessage(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel in) {
            return new PushMessage(in);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };
}
