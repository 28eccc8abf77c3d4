package app.measurement;

import com.google.android.gms.measurement.internal.zzlx;

import java.util.Map;

/**
 * Typed accessors on top of the measurement API.
 */
public abstract class MeasurementValues implements zzlx {

    /**
     * Each typed getter matches a zzg index: 0 string, 1 long, 2 double, 3 integer, 4 boolean.
     */
    public abstract Boolean boolValue();

    public abstract Double doubleValue();

    public abstract Integer intValue();

    public abstract Long longValue();

    public abstract String stringValue();

    public abstract Map userProperties(boolean z);
}
