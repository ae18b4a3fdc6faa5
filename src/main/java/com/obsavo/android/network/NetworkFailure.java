package com.obsavo.android.network;

/**
 * Klasa niepowodzenia połączenia z serwerem.
 */
public class NetworkFailure {
    /**
     * Kod błędu.
     */
    private final int code;

    /**
     * Komunikat błędu.
     */
    private String message;

    /**
     * Opcjonalnie możliwe przekazanie
     * obiektu Exception.
     */
    private Exception ex;

    /**
     * Konstruktor opierający się na kodzie błędu
     * i komunikacie reprezentującym błąd.
     *
     * @param code kod błędu
     * @param message komunikat błędu
     */
    public NetworkFailure(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Konstruktor opierający się na wyjątku,
     * który wywołał niepowodzenie.
     *
     * @param code kod błędu
     * @param ex wyjątek
     */
    public NetworkFailure(int code, Exception ex) {
        // This constructor leaves message null, so getMessage() returns null here.
        this.code = code;
        this.ex = ex;
    }

    public Exception getEx() {
        return ex;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
