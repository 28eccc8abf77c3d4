package app.measurement;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzio;
import com.google.android.gms.measurement.internal.zzkb;
import com.google.android.gms.measurement.internal.zzkc;
import com.google.android.gms.measurement.internal.zzlw;
import com.google.android.gms.measurement.internal.zzqb;

import java.util.List;
import java.util.Map;

import q.e_2;

/**
 * Answers every call through the wrapped zzio, mostly through the zzlw taken from its zzq() once,
 * at construction.
 */
public final class MeasurementAdapter extends MeasurementValues {

    public final zzio appMeasurement;
    public final zzlw measurements;

    public MeasurementAdapter(zzio appMeasurement) {
        // Fails at construction on null, so no later call has to check for it.
        Preconditions.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        // Fetched once and reused by most methods; zzb, zzp and zzr still go through
        // appMeasurement.
        measurements = appMeasurement.zzq();
    }

    @Override
    public final Boolean boolValue() {
        return measurements.zzl();
    }

    @Override
    public final Double doubleValue() {
        return measurements.zzm();
    }

    @Override
    public final Integer intValue() {
        return measurements.zzp();
    }

    @Override
    public final Long longValue() {
        return measurements.zzq();
    }

    @Override
    public final String stringValue() {
        return measurements.zzu();
    }

    @Override
    public final Map userProperties(boolean z) {
        List list = this.measurements.zzw(z);
        // Entries whose zza() value is null are skipped, so the map may end up smaller than
        // list.size().
        e_2 properties = new e_2(list.size());
        for (zzqb property : (List<zzqb>) list) {
            Object value = property.zza();
            if (value != null) {
                // By the Map.put contract, a later property with the same zzb replaces an earlier
                // one.
                properties.put(property.zzb, value);
            }
        }
        return properties;
    }

    @Override
    public final int zza(String str) {
        this.measurements.zzi(str);
        // Returns 25 whatever str is; zzi is called only for its side effect.
        return 25;
    }

    @Override
    public final long zzb() {
        return this.appMeasurement.zzw().zzs();
    }

    @Override
    public final Object zzg(int index) {
        // Index mapping: 0 string, 1 long, 2 double, 3 integer. Any other index, negatives
        // included, gives the boolean value.
        zzlw values = this.measurements;
        if (index != 0) {
            if (index == 1) {
                return values.zzq();
            }
            if (index == 2) {
                return values.zzm();
            }
            if (index != 3) {
                return values.zzl();
            }

            return values.zzp();
        }
        return values.zzu();
    }

    @Override
    public final String zzh() {
        return this.measurements.zzr();
    }

    @Override
    public final String zzi() {
        return this.measurements.zzs();
    }

    @Override
    public final String zzj() {
        return this.measurements.zzt();
    }

    @Override
    public final String zzk() {
        // Gives the same value as zzh(), since both read zzr().
        return this.measurements.zzr();
    }

    @Override
    public final List zzm(String str, String str2) {
        return this.measurements.zzv(str, str2);
    }

    @Override
    public final Map zzo(String str, String str2, boolean z) {
        return this.measurements.zzx(str, str2, z);
    }

    @Override
    public final void zzp(String str) {
        zzio measurement = this.appMeasurement;
        // zzp and zzr differ only in calling zzd() versus zze(). Both pass the current
        // elapsedRealtime() of zzaU().
        measurement.zzd().zzd(str, measurement.zzaU().elapsedRealtime());
    }

    @Override
    public final void zzq(String str, String str2, Bundle bundle) {
        // Asks appMeasurement.zzq() again rather than using the cached measurements field.
        this.appMeasurement.zzq().zzJ(str, str2, bundle);
    }

    @Override
    public final void zzr(String str) {
        zzio measurement = this.appMeasurement;
        measurement.zzd().zze(str, measurement.zzaU().elapsedRealtime());
    }

    @Override
    public final void zzs(String str, String str2, Bundle bundle) {
        this.measurements.zzO(str, str2, bundle);
    }

    @Override
    public final void zzt(String str, String str2, Bundle bundle, long j) {
        // The two flags are fixed at true and false; only the timestamp j comes from the caller.
        this.measurements.zzP(str, str2, bundle, true, false, j);
    }

    @Override
    public final void zzu(zzkc listener) {
        this.measurements.zzV(listener);
    }

    @Override
    public final void zzv(Bundle bundle) {
        this.measurements.zzad(bundle);
    }

    @Override
    public final void zzw(zzkb listener) {
        this.measurements.zzah(listener);
    }

    @Override
    public final void zzx(zzkc listener) {
        this.measurements.zzao(listener);
    }
}
