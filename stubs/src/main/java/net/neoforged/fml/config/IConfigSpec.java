// Stand-in for FML's interface, not the real one: what the config tracker asks of a spec.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;

public interface IConfigSpec {
    /** True when every value is present, of its type and in its range. */
    boolean isCorrect(UnmodifiableConfig data);

    /** A copy of the data in spec order, with comments, where each missing or bad value is its default. */
    CommentedConfig correct(UnmodifiableConfig data);

    /** Makes the values read from the data; null unloads them. */
    void acceptConfig(UnmodifiableConfig data);
}
