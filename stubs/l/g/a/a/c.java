// Stand-in for the flat dialog library's button listener (obfuscated name kept).
package l.g.a.a;

public interface c {
    void a(l.g.a.e.a dialog, int which);
}
