/*
 * Task listener: b drops the task from ad's map without cancelling it.
 */
package com.autonavi.tbt;

class ae implements af.a {
    final ad a;

    ae(ad manager) {
        a = manager;
    }

    @Override
    public void a(af task) {
    }

    @Override
    public void b(af task) {
        ad.access$2700(a, task, false);
    }
}
