package unnamed;

/**
 * How much of each exchange LoggingInterceptor writes: BODY is the request and response lines with
 * their bodies.
 */
public enum LogLevel {
    BODY
}
