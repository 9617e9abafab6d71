/*
 * Picks one GatewayAddress at random, with chances proportional to each candidate's weight, using
 * the injected Random. A null or empty list throws ConnectionClosedException instead.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

public class WeightedRandomSelector implements CandidateSelector {
    private Random random;

    @Inject
    public WeightedRandomSelector(Random random) {
        this.random = random;
    }

    private int totalWeight(List<GatewayAddress> candidates) {
        int totalWeight = 0;

        GatewayAddress candidate;
        // The weight is added in the loop's update step, once for each candidate.
        for (Iterator iterator = candidates.iterator(); iterator.hasNext(); totalWeight += candidate.getWeight()) {
            candidate = (GatewayAddress) iterator.next();
        }

        return totalWeight;
    }

    @Override
    public GatewayAddress select(List<GatewayAddress> candidates) throws ConnectionClosedException {
        if (candidates != null && !candidates.isEmpty()) {
            // nextInt needs a positive bound, so a zero total weight throws
            // IllegalArgumentException; rand falls in 0 to total-1.
            int rand = this.random.nextInt(this.totalWeight(candidates));
            ListIterator<GatewayAddress> iter = candidates.listIterator();

            GatewayAddress next;
            // Subtracts weights until rand is below the current one. Example: weights [2, 3, 5]
            // and rand 6 become 4, then 1, and the third candidate is chosen. Values 0–1 pick the
            // first, 2–4 the second and 5–9 the third. The last candidate is returned if the list
            // runs out.
            for (next = iter.next(); next.getWeight() <= rand && iter.hasNext(); next = iter.next()) {
                rand -= next.getWeight();
            }

            return next;
        } else {
            throw new ConnectionClosedException();
        }
    }
}
