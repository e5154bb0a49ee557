package app.ad.manager

import app.ads.model.AdRequest2

class AdPriorityComparator<T> : Comparator<T> {

    override fun compare(adRequest1: T, adRequest2: T): Int {
        // Negating the grades sorts the highest adGrade first, so grades 1, 3, 2 order as 3, 2, 1.
        // T must be AdRequest2, or the cast throws.
        return compareValues(-(adRequest1 as AdRequest2).adGrade, -(adRequest2 as AdRequest2).adGrade)
    }
}
