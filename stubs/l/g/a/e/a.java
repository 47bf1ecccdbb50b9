// Stand-in for the flat dialog library's dialog interface (obfuscated name kept): the dialog
// handed to a button listener.
package l.g.a.e;

public interface a extends app.dialog.Dismissible {
}
