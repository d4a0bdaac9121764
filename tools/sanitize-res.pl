#!/usr/bin/perl
# Rewrites copies of AAPT2-era AAR res/ folders, in place, so that Debian's aapt (v1, Android 10)
# compiles them against API-29 framework-res.   usage: sanitize-res.pl RESDIR...
use strict; use warnings; use File::Find; use File::Path qw(remove_tree);

# 1. folders for API 30+ (-v30 .. -v99) use framework attrs/colors that API 29 lacks: drop them
for my $d (@ARGV) {
  opendir my $h, $d or die "$d: $!";
  for my $q (readdir $h) { remove_tree("$d/$q") if $q =~ /-v(3\d|[4-9]\d)(-|$)/; }
  closedir $h;
}
my @files;
find(sub { push @files, $File::Find::name if /\.xml$/ }, @ARGV);
sub slurp { local $/; open my $f, '<', $_[0] or die "$_[0]: $!"; my $s = <$f>; close $f; $s }
my $isValues = qr{/values[^/]*/[^/]+$};

# 2. <macro> (aapt2 only, material >= 1.9): collect, then inline every @macro/NAME
my %macro;
for my $f (grep { $_ =~ $isValues } @files) {
  my $s = slurp($f);
  while ($s =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}sg) { $macro{$1} = $2; }
}
for my $f (@files) {
  my $s = slurp($f); my $o = $s;
  if ($f =~ $isValues) {
    $s =~ s{<macro\s+name="[^"]+"\s*>.*?</macro>\s*}{}sg;
    # 3. aapt2 short form <id name="x"/> -> <item type="id" name="x"/>
    $s =~ s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    $s =~ s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    # 4. a styleable may not give a format to an android: attr (constraintlayout: android:translationX)
    $s =~ s{(<attr\s+)format="[^"]*"\s+(name="android:[^"]+")}{$1$2}g;
    $s =~ s{(<attr\s+name="android:[^"]+")\s+format="[^"]*"}{$1}g;
    # 5. android:lStar (API 31) in core >= 1.7's ColorStateListItem: drop (android-res.sh aliases the R field)
    $s =~ s{^\s*<attr\s+name="android:lStar"\s*/>\s*\n}{}mg;
    # 6. a fraction in <dimen> (material >= 1.9: 30%): aapt v1 wants it as an item with format="fraction"
    $s =~ s{<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
  }
  for (1..5) { last unless $s =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $macro{$1} ? $macro{$1} : die "unknown macro $1 in $f\n"}ge; }
  if ($s ne $o) { open my $w, '>', $f or die "$f: $!"; print $w $s; close $w; }
}
