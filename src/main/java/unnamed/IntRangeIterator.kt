package unnamed

import java.util.NoSuchElementException

/**
 * 一个整数序列iterator
 * @property next Int 其实就是first
 * @property last Int 结束值
 * @property step Int 步长
 * @property hasMore Boolean 是否有更多的数据
 */
class IntRangeIterator(first: Int, last: Int, private val step: Int) : IntIterator() {
    private val last: Int
    private var hasMore: Boolean
    private var next: Int

    init {
        this.last = IntProgression.fromClosedRange(first, last, step).last
        // 当步长大于0并且第一个元素大于最后一个元素的时候 或者 步长小于0并且第一个元素小于最后一个元素的时候，都不会迭代
        hasMore = if (step > 0) first <= last else first >= last
        next = if (hasMore) first else last
    }

    override fun hasNext(): Boolean {
        return hasMore
    }

    override fun nextInt(): Int {
        val value = next
        // 当当前值等于末尾值的时候，说明需要结束迭代了；否则，每次迭代都加上一个步长的值
        if (value == last) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        } else {
            next += step
        }
        return value
    }
}
