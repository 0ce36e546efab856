package com.example.valcheck;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

// The compose test rule resumes the composition's coroutines on the thread that resumes them (OkHttp's), where the
// app's UI dispatcher resumes them on the main one; a Toast made there is given the main looper instead of failing
@Implements(Toast.class)
public class MainLooperToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context, Looper.getMainLooper());
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }
}
