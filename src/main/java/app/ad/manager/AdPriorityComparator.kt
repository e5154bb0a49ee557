package app.ad.manager

import app.ads.model.AdConfig

class AdPriorityComparator : Comparator<AdConfig> {

    override fun compare(adRequest1: AdConfig, adRequest2: AdConfig): Int {
        // Negating the grades sorts the highest adGrade first, so grades 1, 3, 2 order as 3, 2, 1.
        return compareValues(-adRequest1.adGrade, -adRequest2.adGrade)
    }
}
