package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.session.Technician;

import java.util.Locale;

public class NickMessage implements NameProvider {

    public static final String NICK_PREFIX = "NICK:";
    private Technician technician;

    public NickMessage(Technician technician) {
        this.technician = technician;
    }

    @Override
    public String getName() {
        // For a technician named "Tech" this gives "NICK:Tech\n".
        return String.format(Locale.US, "%s%s\n", NICK_PREFIX, technician.getName());
    }

    public Technician getTechnician() {
        return technician;
    }

    public static class NickMessageParser implements RequestFactory {

        public NickMessage parseNickMessage(String line) {
            if(line.startsWith(NICK_PREFIX)) {
                int endIndex = line.indexOf("\n");
                // 5 is the length of NICK_PREFIX. The line must contain '\n', or substring throws
                // StringIndexOutOfBoundsException.
                String nick = line.substring(5, endIndex);
                Technician technician = new Technician(nick);
                return new NickMessage(technician);
            } else {
                return null;
            }
        }

        @Override
        public NameProvider create(String line) {
            return parseNickMessage(line);
        }

    }


}
