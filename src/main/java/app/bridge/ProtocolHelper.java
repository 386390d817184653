/*
 * Stateless static helpers that build message strings, write one verbose log line, and read or
 * write Binder interface objects through parcels. No state is shared between methods; each works
 * only on its arguments. Methods that take a StringBuilder change it in place and keep it usable
 * afterwards, while the others allocate a new builder per call.
 */
package app.bridge;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import b.s.O;

import c.d.b.b.f.a.Dt;
import c.d.b.b.f.a.oV;
import c.d.b.b.f.a.pV;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.concurrent.Executor;

import org.xmlpull.v1.XmlPullParser;

public class ProtocolHelper {

    /**
     * String.valueOf turns null into "null", so lengthPlus("abc", 10) is 13 and lengthPlus(null,
     * 2) is 6.
     */
    public static int lengthPlus(Object value, int base) {
        return String.valueOf(value).length() + base;
    }

    public static RemoteException createRemoteException(String message, Throwable cause) {
        // The message and cause go only to O.c; the returned exception is built without either of
        // them.
        O.c(message, cause);
        return new RemoteException();
    }

    public static IObjectWrapper readInterface(Parcel parcel) {
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled here, so the caller must not read from or reuse it after this
        // call.
        parcel.recycle();
        return result;
    }

    public static Dt createExecutorTask(Object value, Executor executor, String tag) {
        Dt task = new Dt<>(value, executor);
        O.a(task, tag);
        return task;
    }

    public static String concatWithInt(int capacity, String prefix, int number) {
        // Capacity is only the starting size of the builder, and longer results still grow past
        // it: concatWithInt(2, "id=", 42) gives "id=42".
        return new StringBuilder(capacity).append(prefix).append(number).toString();
    }

    public static String concatFour(int capacity, String prefix, String text, String suffix) {
        return new StringBuilder(capacity).append(prefix).append(text).append(suffix).toString();
    }

    public static String concatObject(String prefix, Object value) {
        return prefix + value;
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendEntry(StringBuilder builder, int index, String prefix, Enum value,
                                    char suffix) {
        builder.append(index);
        builder.append(prefix);
        // This uses name(), not toString(), so an enum's toString override has no effect here, and
        // a null value throws NullPointerException.
        builder.append(value.name());
        builder.append(suffix);
        // The result holds all of the builder's text, including anything appended before this
        // call.
        return builder.toString();
    }

    public static String appendPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder buildStringBuilder(int capacity, String start, String mid, String end,
                                                   String finish) {
        return new StringBuilder(capacity)
                .append(start)
                .append(mid)
                .append(end)
                .append(finish);
    }

    public static StringBuilder newStringBuilder(String value) {
        return new StringBuilder().append(value);
    }

    public static void writeInterface(oV parcel, IInterface binder, int requestCode) {
        Parcel data = parcel.a();
        pV.a(data, binder);
        parcel.b(requestCode, data);
    }

    public static void appendObjectIdentity(Class type, StringBuilder builder, char sep, Object obj,
                                            String suffix) {
        builder.append(type.getName());
        builder.append(sep);
        // This uses identityHashCode, so an overridden hashCode is ignored. A hash of 255 is
        // written as "ff", and sep '@' gives the same form as Object.toString.
        builder.append(Integer.toHexString(System.identityHashCode(obj)));
        builder.append(suffix);
    }

    public static void logVerbose(String tag, Object value, String suffix) {
        // The third argument becomes the log tag, and the message is the first argument followed
        // by value.
        Log.v(suffix, tag + value);
    }

    public static String formatMessage(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }
}
