// Stand-in for the InfiniteIndicator slider's tap listener: a(position) is called when that slide is tapped.
package cn.lightsky.infiniteindicator.b;

public interface a_2 {
    void a(int position);
}
