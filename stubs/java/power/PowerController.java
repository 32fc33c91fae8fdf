/* Stand-in for the signage box's power controller, a device that turns the box off and back on at set
   times; no registry serves its vendor library. It records each request it is asked, in order. */
package power;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PowerController {
    public static final String SET_ON_OFF = "setOnOff", CANCEL = "cancel", SHUTDOWN = "shutdown";
    private static final PowerController INSTANCE = new PowerController();
    private final List<Request> requests = new ArrayList<>();

    /** One request: the action, and the power-on and power-off times it names (null where none). */
    public static final class Request {
        public final String action;
        public final Calendar powerOn, powerOff;

        Request(String action, Calendar powerOn, Calendar powerOff) {
            this.action = action;
            this.powerOn = powerOn;
            this.powerOff = powerOff;
        }
    }

    public static PowerController getInstance() {
        return INSTANCE;
    }

    /** Whether the box can power itself back on (this one can). */
    public boolean canPowerOn() {
        return true;
    }

    /** Turns the box off at powerOff and back on at powerOn, replacing any earlier schedule. */
    public synchronized void setPowerOnOff(Calendar powerOn, Calendar powerOff) {
        requests.add(new Request(SET_ON_OFF, powerOn, powerOff));
    }

    public synchronized void cancelPowerOnOff() {
        requests.add(new Request(CANCEL, null, null));
    }

    /** Turns the box off now and, when powerOn is given, back on then. */
    public synchronized void shutdown(Calendar powerOn) {
        requests.add(new Request(SHUTDOWN, powerOn, Calendar.getInstance()));
    }

    public synchronized List<Request> getRequests() {
        return new ArrayList<>(requests);
    }
}
