// Stand-in for play-services-fitness (not served here): com.google.android.gms.fitness.FitnessOptions,
// the sign-in extension that names the Fit data types (and so the OAuth scopes) the app asks for.
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FitnessOptions implements GoogleSignInOptionsExtension {
    public static final int ACCESS_READ = 0;

    private final Set<Scope> scopes;

    private FitnessOptions(Set<Scope> scopes) {
        this.scopes = scopes;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return GoogleSignInOptionsExtension.FITNESS;
    }

    @Override
    public List<Scope> getImpliedScopes() {
        return new ArrayList<>(this.scopes);
    }

    @Override
    public Bundle toBundle() {
        return new Bundle();
    }

    public static final class Builder {
        private final Set<Scope> scopes = new LinkedHashSet<>();

        private Builder() {
        }

        public Builder addDataType(DataType dataType, int access) {
            // This stub accepts only read access and throws for any other value, while the library
            // also takes FitnessOptions.ACCESS_WRITE and then asks for the type's write scope.
            if (access != ACCESS_READ) {
                throw new IllegalArgumentException("Only FitnessOptions.ACCESS_READ is supported");
            }
            this.scopes.add(new Scope(dataType.getReadScope()));
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(new LinkedHashSet<>(this.scopes));
        }
    }
}
