package com.dalletia.app.track;

public final class R {

    private R() {
    }
}
