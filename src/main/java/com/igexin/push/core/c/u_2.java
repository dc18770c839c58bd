/*
 * Runs as a task whose a() passes d, the code 22 and h.access$3400's result for the stored client
 * id to h.access$3300.
 */
package com.igexin.push.core.c;

class u_2 extends com.igexin.push.b.d {

    final String a;
    final h b;

    u_2(h dispatcher, String clientId) {
        super();
        b = dispatcher;
        a = clientId;
    }

    @Override
    public void a() {
        h.access$3300(h.a(), d, 22, h.access$3400(b, a));
    }
}
