package speech.recognition;

import V.j_2;
import V.m_2;
import V.r_2;

import Z.b0_2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.sparkchain.core.asr.ASR;

import app.ai.RecognizerCallback;

import e2.l_2;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

import m2.S_2;
import m2.o_2;

/**
 * One Runnable for several callbacks. kind decides how the three Object arguments are cast, and
 * mismatched arguments throw ClassCastException.
 */
public final class CallbackTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public CallbackTask(Object arg1, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.first = arg1;
        this.second = arg2;
        this.third = arg3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                XunfeiAsr engine = (XunfeiAsr) this.first;
                RecognizerCallback owner = (RecognizerCallback) this.second;
                ASR.ASRError error = (ASR.ASRError) this.third;

                // An error for a replaced owner is ignored and leaves the current timeout in
                // place.
                if (engine.owner != owner) {
                    return;
                }
                
                XunfeiAsr.mainHandler.removeCallbacks(engine.timeoutTask);
                
                // If a final result already ended the session, no second terminal callback is
                // sent.
                if (engine.finished) {
                    return;
                }
                
                engine.finished = true;
                engine.owner = null;
                engine.asr = null;
                // Clearing running makes a later stopRecognition() return early.
                engine.running.set(false);
                
                int errCode = error.getCode();
                String errMsg = error.getErrMsg();
                // onError always receives a non-null message.
                if (errMsg == null) {
                    errMsg = "未知错误";
                }
                owner.onError(errCode, errMsg);
                return;
            }
            
            case 1: {
                C.g_2 loader = (C.g_2) this.first;
                l_2 workFuture = (l_2) this.second;
                ThreadPoolExecutor service = (ThreadPoolExecutor) this.third;
                
                try {
                    V.g_2 loadResult = e2.d_2.s((Context) loader.b);
                    if (loadResult == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    
                    r_2 provider = (r_2) loadResult.b;
                    // provider.f is written under the provider.d lock.
                    synchronized (provider.d) {
                        provider.f = service;
                    }
                    
                    ((j_2) loadResult.b).g(new m_2(workFuture, service));
                } catch (Throwable e) {
                    // Any failure, including the exception for a missing load result, is reported
                    // through workFuture, and the executor is shut down.
                    workFuture.Z(e);
                    service.shutdown();
                }
                return;
            }
            
            case 2: {
                ViewGroup container = (ViewGroup) this.first;
                
                View triggered = (View) this.second;
                Z.f_2 info = (Z.f_2) this.third;
                
                // The view transition is ended before the callback runs.
                container.endViewTransition(triggered);
                ((b0_2) info.c.a).c(info);
                return;
            }
            
            case 3: {
                o_2 thisCall = (o_2) ((B.j_2) this.first).c;
                
                // When thisCall.b.k() is true, the third argument is not delivered, and j receives
                // IOException("Canceled") instead.
                if (thisCall.b.k()) {
                    ((m2.h) this.second).j(thisCall, new IOException("Canceled"));
                } else {
                    ((m2.h) this.second).b(thisCall, (S_2) this.third);
                }
                return;
            }
            
            // Every kind other than 0–3 ends here, and third must be a Throwable.
            default: {
                o_2 thisCall = (o_2) ((B.j_2) this.first).c;
                m2.h callback = (m2.h) this.second;
                Throwable e2 = (Throwable) this.third;
                callback.j(thisCall, e2);
                return;
            }
        }
    }
}
