package com.talsafen.sfly;

public final class R {
}
