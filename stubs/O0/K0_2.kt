// Stand-in for the shrunk ad SDK initialization listener O0.K0_2: plain.
package O0

class K0_2(val manager: L0_2)
