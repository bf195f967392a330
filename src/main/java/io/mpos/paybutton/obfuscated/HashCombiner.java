/*
 * Returns (fieldName.hashCode() + endIndex) * seed, wrapping on int overflow. For example, hash 3,
 * endIndex 2 and seed 31 give 155.
 */
package io.mpos.paybutton.obfuscated;

public abstract class HashCombiner
{
    public static int combineHash(Amount fieldName,
                                  int endIndex, int seed)
    {
        int index = ((fieldName.hashCode()) + endIndex) * seed;
        int result = index;

        return result;
    }
}
