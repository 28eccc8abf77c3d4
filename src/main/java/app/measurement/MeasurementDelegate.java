package app.measurement;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzkb;
import com.google.android.gms.measurement.internal.zzkc;
import com.google.android.gms.measurement.internal.zzlx;

import java.util.List;
import java.util.Map;

/**
 * Forwards every call to another zzlx. The typed getters read it through zzg with fixed indices.
 */
public final class MeasurementDelegate extends MeasurementValues {

    public final zzlx delegate;

    public MeasurementDelegate(zzlx delegate) {
        // Fails at construction on null, so the forwarding methods never check.
        Preconditions.checkNotNull(delegate);
        this.delegate = delegate;
    }

    @Override
    public final Boolean boolValue() {
        // Index 4 gives the boolean; MeasurementAdapter.zzg answers every index outside 0 to 3
        // with it. The cast throws ClassCastException if the delegate returns another type.
        return (Boolean) delegate.zzg(4);
    }

    @Override
    public final Double doubleValue() {
        // Index 2 gives the double; a value of any other type fails the cast.
        return (Double) delegate.zzg(2);
    }

    @Override
    public final Integer intValue() {
        return (Integer) delegate.zzg(3);
    }

    @Override
    public final Long longValue() {
        return (Long) delegate.zzg(1);
    }

    @Override
    public final String stringValue() {
        return (String) delegate.zzg(0);
    }

    @Override
    public final Map userProperties(boolean z) {
        // Passes null for both string arguments of zzo. MeasurementAdapter instead builds this map
        // from zzw.
        return this.delegate.zzo(null, null, z);
    }

    @Override
    public final int zza(String str) {
        return this.delegate.zza(str);
    }

    @Override
    public final long zzb() {
        return this.delegate.zzb();
    }

    @Override
    public final Object zzg(int i) {
        return this.delegate.zzg(i);
    }

    @Override
    public final String zzh() {
        return this.delegate.zzh();
    }

    @Override
    public final String zzi() {
        return this.delegate.zzi();
    }

    @Override
    public final String zzj() {
        return this.delegate.zzj();
    }

    @Override
    public final String zzk() {
        return this.delegate.zzk();
    }

    @Override
    public final List zzm(String str, String str2) {
        return this.delegate.zzm(str, str2);
    }

    @Override
    public final Map zzo(String str, String str2, boolean z) {
        return this.delegate.zzo(str, str2, z);
    }

    @Override
    public final void zzp(String str) {
        this.delegate.zzp(str);
    }

    @Override
    public final void zzq(String str, String str2, Bundle bundle) {
        this.delegate.zzq(str, str2, bundle);
    }

    @Override
    public final void zzr(String str) {
        this.delegate.zzr(str);
    }

    @Override
    public final void zzs(String str, String str2, Bundle bundle) {
        this.delegate.zzs(str, str2, bundle);
    }

    @Override
    public final void zzt(String str, String str2, Bundle bundle, long j) {
        this.delegate.zzt(str, str2, bundle, j);
    }

    @Override
    public final void zzu(zzkc listener) {
        this.delegate.zzu(listener);
    }

    @Override
    public final void zzv(Bundle bundle) {
        this.delegate.zzv(bundle);
    }

    @Override
    public final void zzw(zzkb listener) {
        this.delegate.zzw(listener);
    }

    @Override
    public final void zzx(zzkc listener) {
        this.delegate.zzx(listener);
    }

}
