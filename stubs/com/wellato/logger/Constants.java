package com.wellato.logger;

// Stand-in for the constants of the platform maker's logger library (com.wellato.logger), which no
// registry serves: the log levels GestureLogger sets.
public class Constants {
    public enum LogLevel { NONE, ALL }
}
