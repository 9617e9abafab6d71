/*
 * Turns a raw line into a name plus an argument list when, after trimming, it starts with "_!";
 * any other text gives null. Example: "  _! break type=reboot " is trimmed and loses the prefix.
 * It then splits on single spaces into "", "break" and "type=reboot", the empty piece is dropped,
 * and the result is name "break" with one argument.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Arrays;
import java.util.List;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

/**
 * Data structure representing a command.
 */
public class Command {
    private static final String PREFIX = "_!";
    private static final String SEPARATOR = " ";
    private String name;
    private List<String> args;

    Command(final String name, String... args) {
        this.name = name;
        this.args = Arrays.asList(args);
    }

    public static Command parse(String command) {
        final String trimmed = command.trim();

        if (!trimmed.startsWith(PREFIX)) {
            return null;
        }

        String[] parts = trimmed.substring(PREFIX.length()).split(SEPARATOR);
        List<String> cmd = Stream.of(parts)
                .filterNot(String::isEmpty)
                .map(String::trim)
                .collect(Collectors.toList());

        String name = cmd.size() > 0 ? cmd.remove(0) : "";

        return new Command(name, cmd.toArray(new String[] {}));
    }

    String getArg(int idx) {
        // An index at or past the end gives null rather than throwing; a negative index still
        // throws from List.get.
        return idx < args.size() ? args.get(idx) : null;
    }

    /**
     * @return Name of the Command. For example for the command "_! break type=reboot"
     * would be "break".
     */
    public String getName() {
        return name;
    }

    int argCount() {
        return args.size();
    }
}
