/*
 * Each photo kind names its document type and upload filename; SELFIE has none, being shared by
 * both.
 */
package app.pinion.utils

import androidx.annotation.Keep

@Keep
enum class VrfDocsPhotoKind(val type: VrfDocsDocumentType?, val filename: String) {
    SELFIE(null, "vrf-docs-selfie"),
    CNH(VrfDocsDocumentType.CNH, "vrf-docs-cnh"),
    CPF(VrfDocsDocumentType.RGCPF, "vrf-docs-cpf"),
    RG(VrfDocsDocumentType.RGCPF, "vrf-docs-rg")
}
