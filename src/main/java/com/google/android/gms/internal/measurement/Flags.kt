/*
 * Groups measurement flag getters into static-method objects whose values are constants, so every
 * check gets the same answer on every call.
 */
package com.google.android.gms.internal.measurement

// Measurement feature flags, each at its default: this app overrides none. Switches are false, counts 0.

object zzpc {
    /**
     * JvmStatic lets Java callers call each getter directly on the class, with no instance lookup.
     */
    @JvmStatic fun zzI() = false
    @JvmStatic fun zzJ() = false
    @JvmStatic fun zzO() = 0L
    @JvmStatic fun zzT() = false
    @JvmStatic fun zzU() = false
    @JvmStatic fun zzW() = 0L
    @JvmStatic fun zzZ() = false
    @JvmStatic fun zza() = false
    @JvmStatic fun zzc() = false
    @JvmStatic fun zzj() = false
    @JvmStatic fun zzl() = false
    @JvmStatic fun zzp() = 0L
    @JvmStatic fun zzt() = 0L
    @JvmStatic fun zzu() = 0L
    @JvmStatic fun zzx() = 0L
    @JvmStatic fun zzz() = false
    @JvmStatic fun zzab() = false
    @JvmStatic fun zzae() = false
    @JvmStatic fun zzaf() = false
    @JvmStatic fun zzag() = false
    @JvmStatic fun zzal() = 0L
    @JvmStatic fun zzao() = 0L
    @JvmStatic fun zzas() = 0L
    @JvmStatic fun zzat() = false
    @JvmStatic fun zzau() = false
    @JvmStatic fun zzav() = false
}

/**
 * The single-flag objects below follow the same pattern: one static getter with a constant result
 * and no state.
 */
object zzpi {
    @JvmStatic fun zzb() = false
}

object zzpl {
    @JvmStatic fun zzb() = false
}

object zzpo {
    @JvmStatic fun zzb() = false
}

object zzpr {
    @JvmStatic fun zzb() = false
}

object zzpu {
    @JvmStatic fun zzb() = false
    @JvmStatic fun zzd() = false
}

object zzqd {
    @JvmStatic fun zza() = false
}

object zzqj {
    @JvmStatic fun zza() = false
}

/**
 * Objects with several getters still share no state between those getters.
 */
object zzqm {
    @JvmStatic fun zzb() = false
    @JvmStatic fun zze() = false
    @JvmStatic fun zzf() = false
}

object zzqp {
    @JvmStatic fun zzb() = false
    @JvmStatic fun zzd() = false
    @JvmStatic fun zzg() = false
    @JvmStatic fun zzi() = false
}

object zzqv {
    @JvmStatic fun zza() = false
}
