/*
 * Runs on the main looper and maps each message's what code, 0 through 5, to calls on the held d
 * instance. Cases 4 and 5 also call f on e_2.a().h(). Every case sits inside a catch-all, so an
 * exception from any call is swallowed and the message is dropped. Unlisted codes do nothing.
 */
package com.igexin.b.a.b.a.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.igexin.push.core.e_2;

import java.net.Socket;

class i extends Handler {

    final d a;

    public i(d socketmanager) {
        // Binding to the main looper means every case runs on the UI thread, whichever thread
        // posted the message.
        super(Looper.getMainLooper());
        a = socketmanager;
    }

    @Override
    public void handleMessage(Message message) {
        Socket socket;
        try {
            switch (message.what) {
                case 0:
                    if (!a.j())
                        a.e();
                    break;

                case 1:
                    a.k = false;
                    break;

                case 2:
                    // message.obj must be a Socket. Any other type throws ClassCastException,
                    // which the outer catch swallows.
                    socket = (Socket) message.obj;
                    d.access$3200(a, socket);
                    break;

                case 3:
                    if (a.i())
                        a.g();
                    break;

                case 4:
                    try {
                        a.k();
                        // When fields j, i and h are all null, it calls f(false) on e_2.a().h()
                        // instead of calling g or f on a.
                        if (a.j == null && a.i == null && a.h == null) {
                            e_2.a().h().f(false);
                        } else if (a.i()) {
                            a.g();
                        } else {
                            a.f();
                        }
                    } catch (Throwable throwable) {
                    }
                    break;

                case 5:
                    if (a.i()) {
                        com.igexin.b.a.c.b.a("S-SM|tcp already close reconnect immediately");
                        // message.obj must be a Boolean. A null value fails on unboxing and is
                        // swallowed by the outer catch.
                        e_2.a().h().f(((Boolean) message.obj).booleanValue());
                    } else {
                        com.igexin.b.a.c.b.a("S-SM|reconnect will run after close");
                        a.f();
                    }
                    break;
            }
        } catch (Throwable throwable1) {
        }
    }
}
